package com.sytanor.launcher;

import java.util.ArrayList;

/**
 * Holds a key, a title and an untyped item list, tied to their owning ReceiverCounter.
 */
class ReceiverEntry
{
    final ReceiverCounter counter;

    protected String key;
    protected String title;
    protected ArrayList items;

    ReceiverEntry(ReceiverCounter counter)
    {
        this.counter = counter;
    }
}
