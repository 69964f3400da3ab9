package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;

class KeyframeSet {
    /**
     * The number of keyframes in this object.
     */
    int keyframeCount;

    /**
     * The time interpolator, taken from the last keyframe.
     */
    Interpolator interpolator;

    Keyframe firstKeyframe, lastKeyframe;

    /**
     * The set of keyframes (time/value pairs) that define this animation.
     */
    ArrayList<Keyframe> keyframes;

    /**
     * The evaluator used when calculating animated values.
     */
    Evaluator evaluator;

    /**
     * @param keyframes The set of keyframes that define this animation.
     */
    public KeyframeSet(Keyframe... keyframes) {
        this.keyframeCount = keyframes.length;

        this.keyframes = new ArrayList<Keyframe>();
        this.keyframes.addAll(Arrays.asList(keyframes));

        firstKeyframe = this.keyframes.get(0);
        lastKeyframe = this.keyframes.get(keyframeCount - 1);
        interpolator = lastKeyframe.getInterpolator();
    }

    public static KeyframeSet ofFloat(float... values) {
        int numKeyframes = values.length;
        Keyframe.FloatKeyframe keyframes[] = new Keyframe.FloatKeyframe[Math.max(numKeyframes,2)];
        if (numKeyframes == 1) {
            keyframes[0] = (Keyframe.FloatKeyframe) Keyframe.ofFloat(0f);
            keyframes[1] = (Keyframe.FloatKeyframe) Keyframe.ofFloat(1f, values[0]);
        } else {
            keyframes[0] = (Keyframe.FloatKeyframe) Keyframe.ofFloat(0f, values[0]);
            for (int i = 1; i < numKeyframes; ++i) {
                keyframes[i] = (Keyframe.FloatKeyframe) Keyframe.ofFloat((float) i / (numKeyframes - 1), values[i]);
            }
        }
        return new FloatKeyframeSet(keyframes);
    }

    public static KeyframeSet ofInt(int... values) {
        int numKeyframes = values.length;
        Keyframe.IntKeyframe keyframes[] = new Keyframe.IntKeyframe[Math.max(numKeyframes,2)];
        if (numKeyframes == 1) {
            keyframes[0] = (Keyframe.IntKeyframe) Keyframe.ofInt(0f);
            keyframes[1] = (Keyframe.IntKeyframe) Keyframe.ofInt(1f, values[0]);
        } else {
            keyframes[0] = (Keyframe.IntKeyframe) Keyframe.ofInt(0f, values[0]);
            for (int i = 1; i < numKeyframes; ++i) {
                keyframes[i] = (Keyframe.IntKeyframe) Keyframe.ofInt((float) i / (numKeyframes - 1), values[i]);
            }
        }
        return new IntKeyframeSet(keyframes);
    }

    /**
     * Sets the evaluator to be used when calculating animated values.
     *
     * @param evaluator The evaluator to be used to calculate animated values.
     */
    public void setEvaluator(Evaluator evaluator) {
        this.evaluator = evaluator;
    }

    /**
     * Gets the value at the given <code>fraction</code> along the KeyframeSet.
     *
     * @param fraction The elapsed fraction of the animation (0 to 1 inclusive)
     * @return The animated value.
     */
    public Object getValue(float fraction) {
        throw null;
    }

    public KeyframeSet copy() {
        throw null;
    }

    @Override
    public String toString() {
        String returnVal = " ";
        for (int i = 0; i < keyframeCount; ++i) {
            returnVal += keyframes.get(i).getValue() + "  ";
        }
        return returnVal;
    }
}
