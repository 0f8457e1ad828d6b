/*
 * Holds transform values that the apply methods set from animations or keyframes at a given
 * progress; transformPoint then uses them to offset a vertex in place. A null animation or
 * keyframe source leaves its field unchanged.
 */
package unnamed;

public class TransformState {
    public float scaleX;
    public float scaleY;
    public float translateX;
    public float translateY;
    public float skewX;
    public float rotation;

    /**
     * x and y are mapped from 0..1 to -1..1, so x 0.75 gives 0.5. The vertex gains translation
     * plus scale times that offset, and then a term built from rotation, width and height and
     * multiplied by skewX in radians, which vanishes when skewX is 0.
     */
    public void transformPoint(float x, float y, int width, int height, float[] vertex) {
        float x2 = vertex[0];
        float y2 = vertex[1];
        float nx = (x - 0.5f) * 2.0f;
        float ny = (y - 0.5f) * 2.0f;
        float nx2 = x2 + this.translateX;
        float ny2 = y2 + this.translateY;
        float outX = nx2 + (this.scaleX * nx);
        float outY = ny2 + (this.scaleY * ny);
        float angleRad = (float) Math.toRadians(this.rotation);
        float skew = (float) Math.toRadians(this.skewX);
        double c = Math.cos(angleRad);
        double s = Math.sin(angleRad);
        float outX2 = outX + (((float) ((((-width) * nx) * s) - (ny * height * c))) * skew);
        vertex[0] = outX2;
        vertex[1] = outY + (skew * ((float) ((width * nx * c) - (ny * height * s))));
    }

    /**
     * Zeroes scale, translation and skew but leaves rotation. With scale and skew at zero,
     * transformPoint adds only translation, which is also zero.
     */
    public void reset() {
        this.skewX = 0.0f;
        this.translateY = 0.0f;
        this.translateX = 0.0f;
        this.scaleY = 0.0f;
        this.scaleX = 0.0f;
    }

    public void applySkewX(FloatAnimation skewAnimation, float progress) {
        if (skewAnimation != null) {
            this.skewX = skewAnimation.getValue(progress);
        }
    }

    public void applyRotation(FloatKeyFrames rotationKeyFrames, float progress) {
        if (rotationKeyFrames != null) {
            // skewX takes the keyframes' velocity while rotation takes their value at the same
            // progress.
            this.skewX = rotationKeyFrames.getVelocity(progress);
            this.rotation = rotationKeyFrames.getValue(progress);
        }
    }

    public void applyScale(FloatAnimation xAnimation, FloatAnimation yAnimation, float progress) {
        if (xAnimation != null) {
            this.scaleX = xAnimation.getValue(progress);
        }
        if (yAnimation != null) {
            this.scaleY = yAnimation.getValue(progress);
        }
    }

    /**
     * The keyframe variants for scale and translation read getVelocity, not getValue.
     */
    public void applyScaleFromKeyframes(FloatKeyFrames xKeyFrames, FloatKeyFrames yKeyFrames, float progress) {
        if (xKeyFrames != null) {
            this.scaleX = xKeyFrames.getVelocity(progress);
        }
        if (yKeyFrames != null) {
            this.scaleY = yKeyFrames.getVelocity(progress);
        }
    }

    public void applyTranslation(FloatAnimation xAnimation, FloatAnimation yAnimation, float progress) {
        if (xAnimation != null) {
            this.translateX = xAnimation.getValue(progress);
        }
        if (yAnimation != null) {
            this.translateY = yAnimation.getValue(progress);
        }
    }

    public void applyTranslationFromKeyframes(FloatKeyFrames xKeyFrames, FloatKeyFrames yKeyFrames, float progress) {
        if (xKeyFrames != null) {
            this.translateX = xKeyFrames.getVelocity(progress);
        }
        if (yKeyFrames != null) {
            this.translateY = yKeyFrames.getVelocity(progress);
        }
    }
}
