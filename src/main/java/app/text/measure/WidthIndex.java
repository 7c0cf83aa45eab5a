/*
 * Wraps the editor library's RegionIterator over two point sources: the column of each Span in
 * items, and an optional list of integers, where a null list counts as having no points. seekTo
 * advances from the start to a target offset, while the getters read values at the iterator's
 * current pointer into source 0, the span list.
 */
package app.text.measure;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.rosemoe.sora.util.RegionIterator;

import io.github.rosemoe.sora.lang.styling.Span;

/**
 * 宽度索引
 */
public class WidthIndex extends RegionIterator {
    public final List<Span> items;

    public WidthIndex(int capacity, @NonNull List<Span> items, @Nullable List<Integer> unitTreeLeaves) {
        super(capacity, new ItemSource(items), new IntSource(unitTreeLeaves));
        this.items = items;
    }

    /**
     * 第 0 层到最后一个条目之前的累计值。
     */
    public int getLastIndex() {
        return getPointerValue(0, getRegionSourcePointer(0) - 1);
    }

    /**
     * 从头前进到指定偏移量，并记录该偏移量。
     * @param offset 目标偏移量，不得大于 capacity()
     */
    public void seekTo(int offset) {
        // Rejects offsets beyond getMax and runs only on an iterator whose start index is still 0.
        // The do-while advances at least one region and stops once a region ends past offset or
        // none remain, then overwrites startIndex with offset.
        if (offset > getMax()) throw new IllegalArgumentException();
        if (getStartIndex() != 0) throw new IllegalStateException();
        do {
            nextRegion();
        } while (getEndIndex() <= offset && hasNextRegion());
        startIndex = offset;
    }

    /**
     * 返回第 0 层全部条目的累计宽度。
     */
    public int getTotalWidth() {
        return getPointerValue(0, getRegionSourcePointer(0));
    }

    /**
     * 返回最后一个条目。为空时返回哨兵值。
     */
    public Span getLastItem() {
        int index = getRegionSourcePointer(0) - 1;
        // When no span has been passed yet, index is -1 and a fresh sentinel span is returned
        // instead of reading from items.
        return index < 0 ? Span.obtain(0, 5L) : items.get(index);
    }

    /**
     * 以条目宽度为值的来源
     */
    public static class ItemSource implements RegionProvider {

        public final List<Span> items;

        public ItemSource(List<Span> items) {
            this.items = items;
        }

        @Override
        public int getPointCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getPointAt(int position) {
            return items.get(position).getColumn();
        }
    }

    /**
     * 以整数列表为值的来源
     */
    public static class IntSource implements RegionProvider {

        public final List<Integer> values;

        public IntSource(List<Integer> values) {
            this.values = values;
        }

        @Override
        public int getPointCount() {
            return values == null ? 0 : values.size();
        }

        @Override
        public int getPointAt(int position) {
            return values.get(position);
        }
    }

}
