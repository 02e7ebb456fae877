/*
 * Image button that switches between the add-patient and new-chat icons, shows or hides itself,
 * and animates each change. setOption records the requested option. A swap from one icon to the
 * other first plays the hide animation and stores the follow-up (new icon plus reveal) in
 * pendingRunnable. That follow-up runs when the animation ends, or earlier if another option
 * arrives first. Both animations are loaded once and reused.
 */
package com.ixbetia.mobile.ui.view.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.view.action.FabAction;

public class PromotedActionButtonView extends ImageView {

    public interface PromotedOptionSource {
        public FabAction getOption();
        public void onPromotedActionClick();
    }

    /**
     * Null until the first setOption call.
     */
    private FabAction currentOption;
    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * Step to run once the hide animation ends, or null when nothing is waiting.
     */
    private Runnable pendingRunnable;

    public PromotedActionButtonView(Context context) {
        super(context);
    }

    public PromotedActionButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromotedActionButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOption(FabAction option) {

        // Repeating the current option does nothing, so a running animation is not restarted.
        if (currentOption == option) {
            return;
        }

        // Finishing the waiting step first brings the icon and visibility in line with
        // currentOption before a new transition starts.
        runPendingAction();

        switch (option) {
            case ADD_PATIENT:
                showAddPatientOption();
                break;
            case NEW_CHAT:
                showNewChatOption();
                break;
            case SHOW:
                revealButton();
                break;
            case NONE:
                hideButton();
                break;
            default:
        }

        // Recorded at once, even when the visible change still waits for the hide animation.
        currentOption = option;

    }

    private void runPendingAction() {
        if (pendingRunnable != null) {
            pendingRunnable.run();
            pendingRunnable = null;
        }
    }

    /**
     * Changes the view only when the current option is NONE (set the icon and reveal) or NEW_CHAT
     * (hide, then swap the icon and reveal). From any other state the view is left as is.
     * showNewChatOption mirrors this with the roles swapped.
     */
    private void showAddPatientOption() {

        if (currentOption == FabAction.NONE) {
            setImageResource(FabAction.ADD_PATIENT.getResourceId());
            revealButton();
        }
        else if (currentOption == FabAction.NEW_CHAT) {
            hideThenRun(new Runnable() {
                @Override
                public void run() {                    
                    setImageResource(FabAction.ADD_PATIENT.getResourceId());
                    revealButton();
                }
            });
        }
    }

    private void showNewChatOption() {

        if (currentOption == FabAction.NONE) {
            setImageResource(FabAction.NEW_CHAT.getResourceId());
            revealButton();
        }
        else if (currentOption == FabAction.ADD_PATIENT) {
            hideThenRun(new Runnable() {
                @Override
                public void run() {
                    setImageResource(FabAction.NEW_CHAT.getResourceId());
                    revealButton();
                }
            });
        }
    }

    private void hideButton() {
        hideThenRun(new Runnable() {
            @Override
            public void run() {
                clearAnimation();
                setVisibility(GONE);
            }
        });
    }

    private void revealButton() {
        clearAnimation();
        setVisibility(VISIBLE);
        startAnimation(getShowAnimation());
    }

    /**
     * runPendingAction clears the runnable after running it, so it runs at most once, whether the
     * animation end or the next setOption triggers it. The cached animation gets a new listener on
     * each call, which replaces the previous one.
     */
    private void hideThenRun(Runnable runnable) {
        
        clearAnimation();
        Animation hideAnimation = getHideAnimation();
        pendingRunnable = runnable;
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                runPendingAction();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(hideAnimation);
    }

    /**
     * Loaded on first use and then cached, as is the hide animation.
     */
    private Animation getShowAnimation() {
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.promoted_action_enter);
        }
        return showAnimation;
    }

    private Animation getHideAnimation() {
        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.promoted_action_leave);
        }
        return hideAnimation;
    }


}
