package com.misaren.animationmaker;

import android.graphics.Bitmap;

import java.util.Stack;

/**
 * State the screens hand on to each other through static fields.
 */
public class Constant {
    /**
     * The background chosen in PaperActivity, shown by EditActivity as the starting picture.
     */
    public static Bitmap startBmp;
    /**
     * The editor's copy stack; VideoViewActivity empties it.
     */
    public static Stack<Bitmap> mCopyStack = new Stack<Bitmap>();
}
