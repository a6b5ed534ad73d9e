package com.syranix.quotes.shared.model;

/**
 * One background of a collection. Collection.getRandomBackground hands them out round-robin.
 */
public class Background 
{
}
