package com.syranix.quotes.shared.model;

/**
 * One answer to an article. Article keeps them in a list and hands one out at random.
 */
public class Answer 
{
}
