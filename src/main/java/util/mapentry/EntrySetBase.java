/*
 * A Kotlin mutable set of map entries. contains and remove return false for any argument that is
 * not a Map.Entry. Otherwise contains asks the subclass's matchesEntry, and remove goes through
 * removeEntry, which by default uses the set's own remove.
 */
package util.mapentry;

import java.util.Map;

import kotlin.collections.AbstractMutableSet;

public abstract class EntrySetBase<E extends Map.Entry<? extends K, ? extends V>, K, V> extends AbstractMutableSet<E> {
   @Override
   public final boolean contains(Object element) {
      // The cast to E is unchecked and erased at runtime, so an entry with wrong key or value
      // types still reaches matchesEntry.
      return element instanceof Map.Entry && this.containsEntry((E)((Map.Entry)element));
   }

   @Override
   public final boolean remove(Object element) {
      return element instanceof Map.Entry ? this.removeEntry((Map.Entry)element) : false;
   }

   public boolean removeEntry(Map.Entry<?, ?> element) {
      return super.remove(element);
   }

   public abstract boolean matchesEntry(Map.Entry<? extends K, ? extends V> entry);

   public final boolean containsEntry(E element) {
      return this.matchesEntry(element);
   }
}
