// Stand-in for android-pdf-viewer's Constants: Pinch is a type only.
package com.github.barteksc.pdfviewer.util;

public class Constants {

    public static class Pinch {
    }
}
