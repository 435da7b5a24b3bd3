/*
 * Lazily creates one shared LJHYSharePreferences over the "userInfo" file and writes the logged-in
 * user's fields into it. The store sits in a static field that only the private constructor sets.
 * saveUser and updateHandImage use that field directly, so getInstance, getSp or removeKey must
 * have run first. Each stored field is committed by its own putDate call.
 */
package cn.com.dalberel.base.BaseSharePUtils;

import android.text.TextUtils;

import cn.com.dalberel.base.baseModel.User;

/**
 * 保存用户信息的全局单例
 */

public class UserInfoShareP {
    private static volatile UserInfoShareP userInfoShareP;
    private static LJHYSharePreferences mLJHYSharePreferences;
    public static UserInfoShareP getInstance(){
        // Double-checked locking: the volatile field lets this unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads from each creating one.
        if (userInfoShareP == null){
            synchronized (UserInfoShareP.class){
                if (userInfoShareP == null){
                    userInfoShareP = new UserInfoShareP();//创建单例对象
                }
            }
        }
        return userInfoShareP;
    }

    private UserInfoShareP(){
        mLJHYSharePreferences =  new LJHYSharePreferences("userInfo");
    }

    public static LJHYSharePreferences getSp(){
        return getInstance().getSP();
    }

    public LJHYSharePreferences getSP(){
        return mLJHYSharePreferences;
    }

    public static void removeKey(String key){
        getInstance().getSP().remove(key);
    }

    public static void saveUser(User user){
        mLJHYSharePreferences.putDate("token", user.getTokenKey());
        mLJHYSharePreferences.putDate("userStatus", user.getUserStatus());
        mLJHYSharePreferences.putDate("hostUrl", user.getHostUrl());
        mLJHYSharePreferences.putDate("phone", user.getUserPhoneNumber());
        mLJHYSharePreferences.putDate("username", user.getUserName());
        mLJHYSharePreferences.putDate("sex", user.getUserSex());
        String imgHostUrl;
        if (!TextUtils.isEmpty(user.getHostUrl())){
            // Every "doctor" in the host is removed before the avatar path is appended, e.g.
            // "abc/doctor" plus "p.png" gives "abc/p.png". With an empty host, no headImag is
            // written and any older value stays.
            imgHostUrl = user.getHostUrl().replaceAll("doctor","");
            mLJHYSharePreferences.putDate("headImag",imgHostUrl + user.getUrl());
        }

        mLJHYSharePreferences.putDate("addre", user.getUserAddr());
        mLJHYSharePreferences.putDate("userCardNo", user.userCardNo);
        mLJHYSharePreferences.putDate("userAddr", user.getUserAddr());
        mLJHYSharePreferences.putDate("userBirth", user.userBirth);
        mLJHYSharePreferences.putDate("userStatic", user.getUserStatus());
        mLJHYSharePreferences.putDate("UserType", user.getUserType());
        mLJHYSharePreferences.putDate("id", user.getUserId());
        mLJHYSharePreferences.putDate("yunPassword", user.yunPassword);
        mLJHYSharePreferences.putDate("yunAccount", user.yunAccount);
        // The phone number itself is the key here, mapped to the avatar path.
        mLJHYSharePreferences.putDate(user.getUserPhoneNumber(), user.getUrl());
    }

    public static void updateHandImage(String url){
        // Reads the stored phone number to rewrite that same per-phone entry, so saveUser must
        // have stored "phone" first; headImag gets the url as given, with no host prefix.
        mLJHYSharePreferences.putDate(mLJHYSharePreferences.getString("phone"),url);
        mLJHYSharePreferences.putDate("headImag",url);
    }

}
