/*
 * Shows the signed-in user's nickname, avatar and praise, focus and fan counts, or a grey
 * placeholder with a login button when nobody is signed in. The constructor picks the first state
 * from UserSession. While attached, the view observes UserObservable, so later user changes switch
 * between bindUser and showPlaceholder. Avatar and button clicks open login only in the
 * placeholder state, because bindUser removes those listeners.
 */
package com.quavevex.racoonkitchen.module.garnenex.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.mine.bean.User;

import common.util.ActivityUtils;
import app.core.UserSession;
import app.observer.ObservableRegistry;
import app.observer.UserObservable;

import java.util.Observable;
import java.util.Observer;

/**
 * 广场用户信息视图
 */
public class GarnenexHeaderView2 extends LinearLayout implements View.OnClickListener, Observer {
    public TextView nicknameView;
    public TextView praiseLabel;
    public TextView focusLabel;

    public TextView praiseCountView;
    public ImageView avatarView;
    public TextView focusCountView;
    public TextView fansCountView;

    public TextView loginButton;

    public GarnenexHeaderView2(@NonNull Context context) {
        this(context, null);
    }

    public GarnenexHeaderView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so inflation and the first state run once per view.
     */
    public GarnenexHeaderView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_garnenex_header, this);
        nicknameView = findViewById(R.id.text1);
        praiseLabel = findViewById(R.id.text2);
        focusLabel = findViewById(R.id.text3);
        avatarView = findViewById(R.id.avatar);
        praiseCountView = findViewById(R.id.edit1);
        focusCountView = findViewById(R.id.edit2);
        fansCountView = findViewById(R.id.edit3);
        loginButton = findViewById(R.id.button);
        
        // If the user is logged in but getUser returns null, the views stay as the layout inflated
        // them: neither bound nor placeholder.
        if (UserSession.instance.isLoggedIn()) {
            User user = UserSession.instance.getUser();
            if (user != null)
                bindUser(user);
        } else {
            showPlaceholder();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The observer is registered on attach and removed on detach, so the registry stops
        // notifying a view that has left the window.
        ObservableRegistry.getInstance().getObservable(UserObservable.class).addObserver(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ObservableRegistry.getInstance().getObservable(UserObservable.class).deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Any payload that is not a User, including null, switches the view to the placeholder.
        if (observable instanceof UserObservable) {
            if (o instanceof User) {
                bindUser((User) o);
            } else {
                showPlaceholder();
            }
        }
    }

    /**
     * 没有登录时的显示效果
     */
    public final void showPlaceholder() {
        nicknameView.setVisibility(INVISIBLE);
        praiseLabel.setVisibility(INVISIBLE);
        focusLabel.setVisibility(INVISIBLE);
        // Labels are made INVISIBLE rather than GONE, so they keep their space and the layout does
        // not shift between states.
        avatarView.setImageResource(R.mipmap.com_avatar_placeholder);

        praiseCountView.setText("0");
        focusCountView.setText("0");
        fansCountView.setText("0");

        praiseCountView.setTextColor(getResources().getColor(R.color.bg_gray));
        focusCountView.setTextColor(getResources().getColor(R.color.bg_gray));
        fansCountView.setTextColor(getResources().getColor(R.color.bg_gray));

        loginButton.setVisibility(VISIBLE);
        avatarView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    /**
     * 绑定用户信息到视图上
     */
    public final void bindUser(User user) {
        nicknameView.setVisibility(VISIBLE);
        nicknameView.setText(user.nickname);
        praiseLabel.setVisibility(VISIBLE);
        focusLabel.setVisibility(VISIBLE);
        // Appends a thumbnail query to the icon URL: icon "a.jpg" becomes
        // "a.jpg?imageMogr2/thumbnail/100x100!".
        ActivityUtils.loadImage(getContext(), avatarView, String.format("%s%s", user.icon, "?imageMogr2/thumbnail/100x100!"));

        // Counts become text by concatenation, so a count of 0 shows as "0", the same as the
        // placeholder.
        praiseCountView.setText("" + user.praise);
        focusCountView.setText("" + user.focus);
        fansCountView.setText("" + user.focused);

        praiseCountView.setTextColor(getResources().getColor(R.color.blue));
        focusCountView.setTextColor(getResources().getColor(R.color.blue));
        fansCountView.setTextColor(getResources().getColor(R.color.blue));

        loginButton.setVisibility(INVISIBLE);
        // Clearing these listeners makes onClick unreachable while a user is shown.
        avatarView.setOnClickListener(null);
        loginButton.setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        if (view == avatarView || view == loginButton) {
            ActivityUtils.startLogin(getContext());
        }
    }
}
