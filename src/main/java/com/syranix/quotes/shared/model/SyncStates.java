package com.syranix.quotes.shared.model;

/**
 * The type of Collection's sync state.
 */
public enum SyncStates 
{
}
