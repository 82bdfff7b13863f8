/*
 * Describes one member by id, nickname, avatar, car name, permission, sex, jid, destination and a
 * pinyin key that PinYinComparator sorts on. The nickname constructor derives that key by taking
 * StringUtil's first pinyin letter, keeping it only if it is made up of ASCII letters and
 * otherwise storing "#". The no-argument constructor leaves every field null, pinyin included, so
 * such members get a key only from setPinyin.
 */
package com.belrimex.FunCar.activity.model;

import com.belrimex.FunCar.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MembersModel {

    private String userId;
    private String nickname;
    private String avatar;
    private String carName;
    private String permission;
    private String sex;
    private String jid;
    private String pinyin;
    private String destination;

    public MembersModel(String nickname) {
        this.nickname = nickname;
        // Example: if firstPinyinLetter returns "Z", isLetter matches and pinyin is "Z"; if it
        // returns "8", the match fails and pinyin becomes "#".
        String letter = StringUtil.firstPinyinLetter(nickname);
        if(isLetter(letter)){
            this.pinyin = letter;
        }else{
            this.pinyin = "#";
        }
        // Members built from a nickname start with sex set to "false", while the no-argument
        // constructor leaves it null.
        this.sex = "false";
    }

    /**
     * Compiles the pattern on every call; matches() needs the whole string to be ASCII letters, so
     * "Ab" passes and "A1" fails, and the letter's case is kept as it is.
     */
    private static boolean isLetter(String str) {

        String regex = "^[a-zA-Z]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(str);
        return m.matches();

    }

    public MembersModel() {

    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

}
