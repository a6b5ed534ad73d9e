package com.syranix.quotes.shared.model;

/**
 * One comment on an article. Article keeps them in a list.
 */
public class Comment 
{
}
