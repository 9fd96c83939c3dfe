/*
 * Callbacks told when a fold starts and when it ends.
 */
package reuben.android.hospitech;

public abstract interface OnFoldListener
{
    public abstract void onEndFold();

    public abstract void onStartFold();
}
