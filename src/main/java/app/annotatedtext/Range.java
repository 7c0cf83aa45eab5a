/*
 * An abstract start/end index pair that subclasses extend and must clone. Every constructor ends
 * in setRange. Nothing checks that start is at most end.
 */
package app.annotatedtext;

import androidx.annotation.NonNull;

public abstract class Range implements Cloneable {

    public int start;
    public int end;

    public Range(){
        this(0);
    }

    public int getEndIndex(){
        return end;
    }

    public int getStartIndex(){
        return start;
    }

    public void setRange(int start, int end){
        this.start = start;
        this.end = end;
    }

    @NonNull
    @Override
    public abstract Range clone();

    /**
     * Moves both ends and keeps the length, so start 3, end 7 and offset 2 give start 5, end 9.
     */
    public void shift(int offset){
        start += offset;
        end += offset;
    }

    /**
     * Collapses the range to empty at index.
     */
    public void moveTo(int index){
        setRange(index, index);
    }

    public Range(int index){
        this(index,index);
    }

    public Range(int start, int end){
        setRange(start, end);
    }
}
