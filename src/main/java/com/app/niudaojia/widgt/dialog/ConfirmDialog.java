/*
 * Full-screen themed dialog whose Builder assembles a title, a message or custom view, an optional
 * input limited to 16 characters, and up to two buttons. create inflates the layout, hides any
 * button without text and wires the click listeners. Before calling the caller's callback, each
 * listener copies the input text into the static editMessage, which getEditMessage returns.
 * onCreate stretches the window to the whole screen, centers it, and sets the window animation and
 * keyboard mode. The fade and rotate effect classes drive alpha, rotation and translation on the
 * inflated view.
 */
package com.app.niudaojia.widgt.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.widgt.FloatingEditText;
import com.app.niudaojia.widgt.MaterialRippleLayout;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 提示的dialog
 *
 */
public class ConfirmDialog extends Dialog {

    /**
     * Static, so one value is shared by every ConfirmDialog. It holds the text captured by the
     * last button press of any dialog with an input, until the next one overwrites it.
     */
    static String editMessage;// 当前输入框提交的文本信息

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public ConfirmDialog(Context context) {
        super(context);
    }

    public String getEditMessage() {
        return editMessage;
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs when the dialog is first shown, so these window settings take effect then.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.ConfirmDialogAnimstyle);

        // The window resizes around the keyboard, and the keyboard starts hidden even with an
        // input present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    /**
     * Setters return this for chaining. create reads the fields only when it runs, so everything
     * must be set before create.
     */
    public static class Builder {

        private String message;

        Context context;
        /**
         * Package-private so the anonymous click listeners built in create can read them.
         */
        DialogInterface.OnClickListener positiveButtonClickListener;

        DialogInterface.OnClickListener negativeButtonClickListener;


        boolean isShowEditText;

        private String editTextHint;// 输入框提示文本

        private String editTextContent;// 输入框当前文本内容

        private String title;

        private String positiveButtonText;

        private String negativeButtonText;

        private View contentView;

        private MaterialRippleLayout positiveButton;
        private MaterialRippleLayout negativeButton;
        private TextView positiveButtonTextView;
        private TextView negativeButtonTextView;

        /**
         * When set, create recolors the positive button text with color_1.
         */
        private boolean isDeleteDialog;

        View mainView;

        private boolean cancelable = true;

        /**
         * Milliseconds for startAnimation. A value of -1 keeps the effect's own duration; other
         * values are made positive, so -500 becomes 500.
         */
        private int duration = 300;

        /**
         * Assigned only in create, and only when the input is requested and no custom view is set;
         * otherwise it stays null.
         */
        FloatingEditText editView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Takes a string resource id, resolved right away through context.getString.
         */
        public Builder setMessage(int message) {
            this.message = context.getString(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = context.getString(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = context.getString(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 弹出框动画的时间
         *
         * @param duration 时间毫秒数
         * @return Builder
         */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        @SuppressLint("InflateParams")
        public ConfirmDialog create() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ConfirmDialog dialog = new ConfirmDialog(context, R.style.ConfirmDialog);
            // Inflated without a parent; it becomes the dialog's whole content.
            mainView = inflater.inflate(R.layout.dialog_confirm, null);
            dialog.setContentView(mainView);
            ((TextView) mainView.findViewById(R.id.title)).setText(title);

            // A null text hides the button. A text without a listener shows a button that does
            // nothing. The listeners never dismiss, so the callback must close the dialog it
            // receives.
            if (positiveButtonText != null) {
                positiveButton = (MaterialRippleLayout) mainView.findViewById(R.id.positiveButton);
                positiveButtonTextView = (TextView) mainView.findViewById(R.id.positiveButtonText);
                if (isDeleteDialog)
                    positiveButtonTextView.setTextColor(context.getResources().getColor(R.color.color_1));
                positiveButtonTextView.setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The text is captured before the callback runs, so the callback can
                            // already read it through getEditMessage.
                            if (isShowEditText && editView != null) {// 隐藏输入键盘，并获取输入的文本内容
                                editMessage = getEditTextMsg();
                                // 隐藏键盘
                                InputMethodManager inputMethodManager = (InputMethodManager) context
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(editView.getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                mainView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                negativeButton = (MaterialRippleLayout) mainView
                        .findViewById(R.id.negativeButton);
                negativeButtonTextView = (TextView) mainView.findViewById(R.id.negativeButtonText);
                negativeButtonTextView.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Unlike the positive button, this captures the text but leaves the
                            // keyboard as it is.
                            if (isShowEditText && editView != null) {// 获取输入的文本内容
                                editMessage = getEditTextMsg();
                            }
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                mainView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }

            // A message takes priority over contentView. A custom view replaces every child of the
            // content container and fills it.
            if (message != null) {
                ((TextView) mainView.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                ((LinearLayout) mainView.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) mainView.findViewById(R.id.content)).addView(contentView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                ((TextView) mainView.findViewById(R.id.message)).setVisibility(View.GONE);
            }
            // The input appears only when no custom view is set. Otherwise editView stays null,
            // and the buttons read no text.
            if (isShowEditText && contentView == null) {
                // The length filter is set before the prefilled text, so that text is cut too. A
                // 20-character content keeps only its first 16.
                editView = (FloatingEditText) mainView.findViewById(R.id.edit_message);
                editView.setHint(editTextHint);
                // 设置字符个数
                editView.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(16)
                });
                if (!TextUtils.isEmpty(editTextContent))
                    editView.setText(editTextContent);
                editView.setVisibility(View.VISIBLE);
            }
            // A cancelable dialog closes when a click reaches mainView itself. Otherwise the back
            // key and outside touches are both disabled.
            if (cancelable) {
                mainView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (view.equals(mainView)) {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }

            return dialog;
        }

        /**
         * Fades mainView in or out, so it works only after create has set mainView.
         */
        private void startAnimation(boolean isIn) {
            BaseDialogEffects animator;
            if (isIn) {
                animator = new FadeIn();
            } else {
                animator = new FadeOut();
            }

            if (duration != -1) {
                animator.setDuration(Math.abs(duration));
            }
            animator.start(mainView);
        }

        public boolean isShowEditText() {
            return isShowEditText;
        }

        /**
         * Assumes editView is non-null; both button listeners check that before calling.
         */
        final String getEditTextMsg() {
            return editView.getText().toString();
        }

        /**
         * Leaves any content set earlier unchanged; the three-argument form replaces it.
         */
        public Builder showEditText(boolean isShowEditText, String hint) {
            this.isShowEditText = isShowEditText;
            this.editTextHint = hint;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder showEditText(boolean isShowEditText, String hint, String content) {
            this.isShowEditText = isShowEditText;
            this.editTextHint = hint;
            this.editTextContent = content;
            return this;
        }

        public boolean isDeleteDialog() {
            return isDeleteDialog;
        }

        public Builder setDeleteDialog(boolean isDeleteDialog) {
            this.isDeleteDialog = isDeleteDialog;
            return this;
        }

        public Builder setEditTextContent(String editTextContent) {
            this.editTextContent = editTextContent;
            return this;
        }

        /**
         * Raises alpha from 0 to 1 over mDuration from BaseDialogEffects; FadeOut runs the
         * reverse.
         */
        public class FadeIn extends BaseDialogEffects {

            @Override
            protected void setupAnimation(View view) {
                getAnimatorSet().playTogether(
                        ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration)
                );
            }
        }

        public class FadeOut extends BaseDialogEffects {
            @Override
            protected void setupAnimation(View view) {
                getAnimatorSet().playTogether(
                        ObjectAnimator.ofFloat(view, "alpha", 1, 0).setDuration(mDuration)
                );
            }
        }

        /**
         * Turns the view from 90 to 0 degrees on Y, slides it from -300 to 0 on X, and stretches
         * the fade to 1.5 times as long. For example, mDuration 300 gives a 450 fade.
         */
        public class RotateLeft extends BaseDialogEffects {
            @Override
            protected void setupAnimation(View view) {
                getAnimatorSet().playTogether(
                        ObjectAnimator.ofFloat(view, "rotationY", 90, 0).setDuration(mDuration),
                        ObjectAnimator.ofFloat(view, "translationX", -300, 0).setDuration(mDuration),
                        ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration * 3 / 2)
                );
            }
        }
    }
}
