/*
 * Declares setters for an integer or float start and end value, optionally with a prefix and
 * grouping flag, plus duration, end listener and start.
 */
package com.belnerel.buss.hbd.widget;

public interface IRaiseNumber {
    void setInteger(int start, int end);
    
    void setFloat(float start, float end);
    
    void setInteger(int start, int end, String prefix, boolean groupInteger);
    
    void setFloat(float start, float end, String prefix, boolean groupInteger);
    
    void start();
    
    void setDuration(long duration);
    
    void setOnEndListener(RiseEndListener listener);
}
