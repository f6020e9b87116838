/*
 * Stores an axis and a pivot value, and writes them onto a view's pivot when apply is called. The
 * nested enums are fixed factories for three positions on each axis.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class Pivot {

    /**
     * apply acts only on 0 and 1; for any other axis it leaves the view untouched.
     */
    private int axis;
    private int value;

    public Pivot(int axis, int value) {
        this.axis = axis;
        this.value = value;
    }

    // axis 0 is X, 1 is Y; value -1 centers, -2 pins to the far edge, anything else is a pixel offset
    public void apply(View view) {
        // Centre and far-edge pivots are computed from the view's size at call time. For example,
        // a view 200 px wide gets pivot X 100 for centre and 200 for the far edge. A view not yet
        // laid out has width 0, so both give 0.
        if (axis == 0) {
            switch (value) {
                case -1: view.setPivotX(view.getWidth() * 0.5f); break;
                case -2: view.setPivotX(view.getWidth()); break;
                default:
                    view.setPivotX(value);
            }
        } else if (axis == 1) {
            switch (value) {
                case -1: view.setPivotY(view.getHeight() * 0.5f); break;
                case -2: view.setPivotY(view.getHeight()); break;
                default:
                    view.setPivotY(value);
            }
        }
    }

    /**
     * LEFT is a pixel offset of 0, while CENTER and RIGHT use the -1 and -2 codes. Each create
     * call returns a new Pivot.
     */
    public enum Horizontal {
        LEFT {
            @Override public Pivot create() {
                return new Pivot(0, 0);
            }
        },
        CENTER {
            @Override public Pivot create() {
                return new Pivot(0, -1);
            }
        },
        RIGHT {
            @Override public Pivot create() {
                return new Pivot(0, -2);
            }
        };

        public abstract Pivot create();
    }

    /**
     * Uses the same three codes as Horizontal but on axis 1, so TOP pins pivot Y to 0 and BOTTOM
     * to the view's height.
     */
    public enum Vertical {
        TOP {
            @Override public Pivot create() {
                return new Pivot(1, 0);
            }
        },
        CENTER {
            @Override public Pivot create() {
                return new Pivot(1, -1);
            }
        },
        BOTTOM {
            @Override public Pivot create() {
                return new Pivot(1, -2);
            }
        };

        public abstract Pivot create();
    }
}
