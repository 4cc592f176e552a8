// Stand-in for com.trycatch.mysnackbar.Prompt (library not served), written for this project from its callers.
package com.trycatch.mysnackbar;

/** Background colour of a TSnackbar. */
public enum Prompt {
    WARNING(0xFFF0A030);

    final int color;

    Prompt(int color) {
        this.color = color;
    }
}
