/*
 * Cycles a list of strings through one TextView with a single endlessly reversing alpha animator.
 * Each repeat event marks the end of a fade-in or a fade-out; the listener counts them and swaps
 * the text on every second one, just as alpha reaches 0, so each line gets one 1.2 s fade-in and
 * one 1.2 s fade-out. resume builds and starts the animator on first use; pause and later resume
 * calls reuse it.
 */
package com.dalletia.app.updater.utils.text;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.List;

/**
 * <pre>
 *     desc   : 逐行轮播文字：每行淡入、淡出后换下一行，循环播放
 * </pre>
 */
public class TextViewAlphaAnimateUtils {
    private static final long FADE_DURATION = 1200;

    private final TextView textView;
    private final List<String> lines;
    private ObjectAnimator animator;
    private int index;
    private int repeat;

    public TextViewAlphaAnimateUtils(TextView textView, List<String> lines) {
        this.textView = textView;
        this.lines = lines;
    }

    /**
     * Starts from the first line, or goes on where pause left off. Does nothing without lines.
     */
    public void resume() {
        if (lines == null || lines.isEmpty()) {
            return;
        }
        // Later calls take the resume branch, so the text, index and repeat count are not reset.
        if (animator == null) {
            textView.setText(lines.get(0));
            animator = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f);
            animator.setDuration(FADE_DURATION);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    // 每两次重复（淡入再淡出）后换到下一行
                    if (++repeat % 2 == 0) {
                        // With three lines the index runs 0, 1, 2, 0; the size is read at each
                        // swap.
                        index = (index + 1) % lines.size();
                        textView.setText(lines.get(index));
                    }
                }
            });
            animator.start();
        } else {
            animator.resume();
        }
    }

    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }
}
