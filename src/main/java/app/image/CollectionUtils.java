/*
 * Static helpers that split a list into fixed-size copied chunks or return a sorted copy of a
 * collection.
 */
package app.image;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class CollectionUtils {

    /**
     * For 5 items and a size of 2, the chunks are [0,2), [2,4) and [4,5); partitionSize must be
     * positive.
     */
    public static List partition( List collection, int partitionSize ) {
        List partitions =  new ArrayList ();
        
        int size = collection.size();
        for ( int i = 0; i < size; i += partitionSize ) {
            List partition = new ArrayList ( collection.subList(
                                    i, Math.min( size, i + partitionSize) ) );
            partitions.add( partition );
        }
        return partitions;
    }
    
    public static List sortedList (Collection collection) {
        List list = new ArrayList (collection);
        
        Collections.sort(list);
        
        return list;
    }
}
