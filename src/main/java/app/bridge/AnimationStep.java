/*
 * Holds one InterpolatedAnimation in a public field that starts null until setAnimation assigns
 * it.
 */
package app.bridge;

public class AnimationStep {

    public InterpolatedAnimation animation;

    public AnimationStep() {
        animation = null;
    }

    public void setAnimation(InterpolatedAnimation anim) {
        this.animation = anim;
    }

    public InterpolatedAnimation getAnimation() {
        return this.animation;
    }
}
