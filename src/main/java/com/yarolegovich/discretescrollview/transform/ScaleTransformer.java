/*
 * Scales each item linearly with its distance from position 0, about pivots placed at the item's
 * centre. Builder adjusts the minimum and maximum scale and derives the range when built.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer implements ItemTransformer {

    private Pivot pivotX;
    private Pivot pivotY;
    private float minScale;
    private float scaleRange;

    public ScaleTransformer() {
        pivotX = Pivot.Horizontal.CENTER.create();
        pivotY = Pivot.Vertical.CENTER.create();
        minScale = 0.8f;
        scaleRange = 0.2f;
    }

    @Override
    public void transformItem(View item, float position) {
        pivotX.apply(item);
        pivotY.apply(item);

        // Position 0 gives 0.8 + 1 × 0.2 = 1.0, ±0.5 gives 0.9 and ±1 gives 0.8. Beyond ±1 the
        // scale keeps falling; for example, ±2 gives 0.6.
        float scale = minScale + (1f - Math.abs(position)) * scaleRange;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {

        private ScaleTransformer transformer;
        private float maxScale;

        public Builder() {
            transformer = new ScaleTransformer();
            maxScale = 1f;
        }

        public Builder setMinScale(float minScale) {
            transformer.minScale = minScale;
            return this;
        }

        public Builder setMaxScale(float maxScale) {
            this.maxScale = maxScale;
            return this;
        }

        /**
         * The range is derived here, so setMinScale and setMaxScale may be called in any order.
         * With no setters it is 1 − 0.8 = 0.2. Each build returns the same transformer instance.
         */
        public ScaleTransformer build() {
            transformer.scaleRange = maxScale - transformer.minScale;
            return transformer;
        }
    }
}
