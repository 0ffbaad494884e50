/*
 * Data holder for one recipe comment: ids for parent, reply, author and recipe, int flags,
 * counters, praise state, and the text with author display fields.
 */
package com.quavevex.racoonkitchen.module.cookbook.bean;

public class CookbookComment {

    public int id;

    public int isShow;

    public int parentId;

    public int replyId;

    public int userId;

    public int isReaded;

    public int commentCount;

    public int likes;

    public boolean isPraise;

    public String createTime;

    public String commentText;

    public String nickname;

    public String icon;

    public int dishnameId;
}
