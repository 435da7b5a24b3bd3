/*
 * Chat user whose username is lower-cased before it reaches EaseUser.
 */
package cn.com.dalberel.base.chat.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {
    public RobotUser(String username){
        super(username.toLowerCase());
    }
}
