/*
 * Holds one comment as plain serializable data: the poster's pid, uid, avatar, username, gender
 * and level, an isAuthor flag, the text and date as strings, the uid and name of the user being
 * replied to, and a raw list of further entries. Fill it either in one call through the full
 * constructor or through the no-argument constructor followed by setters. No method checks or
 * derives anything, so each getter returns exactly what was last stored.
 */
package com.tormeren.home.entity;

import java.io.Serializable;
import java.util.List;

public class InfoCommentEntity implements Serializable {
    /**
     * Fixes the serialized form's version at 1, so Java serialization compares this number instead
     * of one computed from the class; later field changes are not caught by a version mismatch
     * unless it is changed too.
     */
    private static final long serialVersionUID = 1;
    private String avatarUrl;
    /**
     * Raw, untyped List, so readers must cast its elements. Only the reference is stored.
     * Serializing this object succeeds only if the runtime list and its elements are themselves
     * serializable.
     */
    private List CommentsList;
    private String commentedName;
    private int commentedUid;
    private String content;
    private String date;
    private int gender;
    /**
     * Kept as an int rather than a boolean; no range is enforced on it.
     */
    private int isAuthor;
    private int level;
    private int pid;
    private int uid;
    private String username;

    /**
     * Parameters come in a different order from the field declarations, with pid and uid first and
     * commentsList last; swapping two arguments of the same type, such as level and commentedUid,
     * still compiles.
     */
    public InfoCommentEntity(int pid, int uid, String avatarUrl, String username, int gender, int level, int isAuthor, String content, String date, int commentedUid, String commentedName, List commentsList) {
        this.pid = pid;
        this.uid = uid;
        this.avatarUrl = avatarUrl;
        this.username = username;
        this.gender = gender;
        this.level = level;
        this.isAuthor = isAuthor;
        this.content = content;
        this.date = date;
        this.commentedUid = commentedUid;
        this.commentedName = commentedName;
        this.CommentsList = commentsList;
    }

    public InfoCommentEntity() {
    }

    public int getPid() {
        return this.pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getUid() {
        return this.uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIsAuthor() {
        return this.isAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCommentedUid() {
        return this.commentedUid;
    }

    public void setCommentedUid(int commentedUid) {
        this.commentedUid = commentedUid;
    }

    public String getCommentedName() {
        return this.commentedName;
    }

    public void setCommentedName(String commentedName) {
        this.commentedName = commentedName;
    }

    /**
     * Returns the stored reference itself, so changes made through it are visible in this object.
     */
    public List getCommentsList() {
        return this.CommentsList;
    }

    public void setCommentsList(List commentsList) {
        this.CommentsList = commentsList;
    }

    /**
     * Prints only pid, uid and avatarUrl separated by spaces; pid 5, uid 12 and a null avatar give
     * "5 12 null".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(this.pid));
        sb.append(" ").append(this.uid).append(" ").append(this.avatarUrl);
        return sb.toString();
    }
}
