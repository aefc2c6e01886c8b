/*
 * Holds one comment record as a list item: the ids and names of the commenter and of the user
 * commented on, the commenter's avatar, a time string, the text, and the id and title of the
 * article it refers to. Fill it through the full constructor or through the no-argument
 * constructor followed by setters. getRealUrl and getIsZanP give it the same two accessors
 * InfoEntity has: the first derives a page address from the referred article, the second returns a
 * constant.
 */
package com.tormeren.home.entity;

public class MyCommentEntity {
    private String commentAvatarUrl;
    private String commentTm;
    private String commentedName;
    private int commentedUid;
    private String commenterName;
    private int commenterUid;
    private String content;
    private int id;
    /**
     * getRealUrl builds its fallback from this article id, not from the comment's own id; comment
     * 7 on article 42 yields info_id=42.
     */
    private int referInfoId;
    private String referInfoTitle;
    private String realUrl;

    /**
     * Arguments run from id through the commenter, the user commented on, time and text, and end
     * with the referred article; several neighbours share a type, so a swap between them compiles
     * unnoticed.
     */
    public MyCommentEntity(int id, int commenterUid, String commenterName, String commentAvatarUrl, int commentedUid, String commentedName, String commentTm, String content, int referInfoId, String referInfoTitle) {
        this.id = id;
        this.commenterUid = commenterUid;
        this.commenterName = commenterName;
        this.commentAvatarUrl = commentAvatarUrl;
        this.commentedUid = commentedUid;
        this.commentedName = commentedName;
        this.commentTm = commentTm;
        this.content = content;
        this.referInfoId = referInfoId;
        this.referInfoTitle = referInfoTitle;
    }

    public MyCommentEntity() {
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCommenterUid() {
        return this.commenterUid;
    }

    public void setCommenterUid(int commenterUid) {
        this.commenterUid = commenterUid;
    }

    public String getCommenterName() {
        return this.commenterName;
    }

    public void setCommenterName(String commenterName) {
        this.commenterName = commenterName;
    }

    public String getCommentAvatarUrl() {
        return this.commentAvatarUrl;
    }

    public void setCommentAvatarUrl(String commentAvatarUrl) {
        this.commentAvatarUrl = commentAvatarUrl;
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

    public String getCommentTm() {
        return this.commentTm;
    }

    public void setCommentTm(String commentTm) {
        this.commentTm = commentTm;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReferInfoId() {
        return this.referInfoId;
    }

    public void setReferInfoId(int referInfoId) {
        this.referInfoId = referInfoId;
    }

    public String getReferInfoTitle() {
        return this.referInfoTitle;
    }

    public void setReferInfoTitle(String referInfoTitle) {
        this.referInfoTitle = referInfoTitle;
    }

    /**
     * 所评文章网页的地址：未另行设置时，是该文章的 shareforinfo 页，带语言参数 &l=（同 InfoEntity）。
     */
    public String getRealUrl() {
        // Checks only for null, so any value passed to setRealUrl, including an empty string,
        // replaces the fallback.
        return realUrl != null ? realUrl : "http://home.portal.example/mobile/shareforinfo?info_id=" + referInfoId + "&l=cn";
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    /** 当前用户是否赞过所评文章：评论列表不带这一项，按没赞过（0）。 */
    public int getIsZanP() {
        // Has no backing field or setter; the result stays 0 whatever else is set on this object.
        return 0;
    }
}
