/*
 * Orders LinkedTransaction objects by ascending creation timestamp. compareValues places a null
 * timestamp before any non-null one, and any other element type fails the cast.
 */
package io.mpos.paybutton.obfuscated;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PriorityComparator implements Comparator {
   @Override
   public final int compare(Object t1, Object t2) {
      return ComparisonsKt.compareValues(((LinkedTransaction) t1).getCreatedTimestamp(), ((LinkedTransaction) t2).getCreatedTimestamp());
   }
}
