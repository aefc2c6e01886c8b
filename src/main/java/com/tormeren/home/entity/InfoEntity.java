/*
 * Holds one article item: its id and type, author, title, time string, comment, zan and read
 * counters, thumbnail, content, digest, a per-user zan flag and an optional page address. The four
 * constructors form a chain of longer parameter lists, each adding content, then digest, then
 * isCurrentZan, and each assigns only what it receives. getRealUrl computes a fallback page
 * address from id when none has been set. getIsZanP and getIsCurrentZan read the same field.
 */
package com.tormeren.home.entity;

public class InfoEntity {
    private String author;
    private int commentNum;
    /**
     * Defaults to an empty string, so the no-argument constructor and the nine-parameter
     * constructor leave content as "" rather than null; the longer constructors replace it with
     * whatever they are passed, null included.
     */
    private String content = "";
    private String digest;
    private int id;
    private int isCurrentZan;
    private int readNum;
    private String thumbUrl;
    private String title;
    private String tm;
    private int type;
    private int zanNum;
    private String realUrl;

    /**
     * Leaves content as "", digest and realUrl null, and isCurrentZan 0.
     */
    public InfoEntity(int id, int type, String author, String title, String tm, int commentNum, int zanNum, int readNum, String thumbUrl) {
        this.id = id;
        this.type = type;
        this.author = author;
        this.title = title;
        this.tm = tm;
        this.commentNum = commentNum;
        this.zanNum = zanNum;
        this.readNum = readNum;
        this.thumbUrl = thumbUrl;
    }

    public InfoEntity(int id, int type, String author, String title, String tm, int commentNum, int zanNum, int readNum, String thumbUrl, String content) {
        this.id = id;
        this.type = type;
        this.author = author;
        this.title = title;
        this.tm = tm;
        this.commentNum = commentNum;
        this.zanNum = zanNum;
        this.readNum = readNum;
        this.thumbUrl = thumbUrl;
        this.content = content;
    }

    public InfoEntity(int id, int type, String author, String title, String tm, int commentNum, int zanNum, int readNum, String thumbUrl, String content, String digest) {
        this.id = id;
        this.type = type;
        this.author = author;
        this.title = title;
        this.tm = tm;
        this.commentNum = commentNum;
        this.zanNum = zanNum;
        this.readNum = readNum;
        this.thumbUrl = thumbUrl;
        this.content = content;
        this.digest = digest;
        // Assigns the same 0 an int field already starts with; this constructor behaves as if
        // isCurrentZan were passed as 0.
        this.isCurrentZan = 0;
    }

    public InfoEntity(int id, int type, String author, String title, String tm, int commentNum, int zanNum, int readNum, String thumbUrl, String content, String digest, int isCurrentZan) {
        this.id = id;
        this.type = type;
        this.author = author;
        this.title = title;
        this.tm = tm;
        this.commentNum = commentNum;
        this.zanNum = zanNum;
        this.readNum = readNum;
        this.thumbUrl = thumbUrl;
        this.content = content;
        this.digest = digest;
        this.isCurrentZan = isCurrentZan;
    }

    /**
     * Every int starts at 0, content at "", and the other strings at null until setters run.
     */
    public InfoEntity() {
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDigest() {
        return this.digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public int getIsCurrentZan() {
        return this.isCurrentZan;
    }

    public void setIsCurrentZan(int isCurrentZan) {
        this.isCurrentZan = isCurrentZan;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTm() {
        return this.tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public int getCommentNum() {
        return this.commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getZanNum() {
        return this.zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public int getReadNum() {
        return this.readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 文章网页的地址：未另行设置时，是 InfoDetailActivity 分享的 shareforinfo 页，带语言参数 &l=。
     */
    public String getRealUrl() {
        // The fallback is rebuilt on each call from the current id, so calling setId later changes
        // it; for id 42 the address ends in info_id=42&l=cn, with the language parameter always
        // cn.
        return realUrl != null ? realUrl : "http://home.portal.example/mobile/shareforinfo?info_id=" + id + "&l=cn";
    }

    /**
     * Passing null brings back the computed fallback address.
     */
    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    /** 当前用户是否赞过（1 赞过，0 没有）。 */
    public int getIsZanP() {
        // Reads isCurrentZan, so setIsCurrentZan changes this result too.
        return this.isCurrentZan;
    }
}
