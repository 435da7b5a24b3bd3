/*
 * Creating the presenter registers its MessageActivity with ActivityHelper, so
 * ActivityHelper.finish() can close that screen later.
 */
package cn.com.dalberel.version_2.home.message;

import cn.com.dalberel.base.mvp.BasePresenter;

/**
 * The message center's presenter: it hands its screen to ActivityHelper, which closes it when a
 * message sends the user to the home screen.
 */
public class MessagePresenter extends BasePresenter {

    public MessagePresenter(MessageActivity view) {
        super(view);
        ActivityHelper.setActivity(view);
    }
}
