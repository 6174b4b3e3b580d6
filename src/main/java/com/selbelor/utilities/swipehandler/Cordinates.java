/*
 * Stores one mutable integer X and Y pair, starting at zero, read back through two getters.
 */
package com.selbelor.utilities.swipehandler;

class Cordinates  
{
    private int mXcordinate = 0;
    private int mYcordinate = 0;

    public Cordinates()
    {

    }
    /**
     * Overwrites both values together in one call.
     */
    void SetCordinates(int aXcordi , int aYcordi)
    {
        mXcordinate =aXcordi;
        mYcordinate = aYcordi;
    }

    int GetX()
    {
        return mXcordinate;
    }

    int GetY()
    {
        return mYcordinate;
    }
}
