/*
 * Data holder for one news comment: long ids for itself, its parent, reply, author and news, int
 * flags, counters, praise state and display text.
 */
package com.quavevex.racoonkitchen.module.cookbook.bean;

public class NewsComment {

    public long id;

    public int isShow;

    public long parentId;

    public long replyId;

    public long userId;

    public long newsId;

    public int isReaded;

    public int commentCount;

    public int likes;

    public boolean isPraise;

    public String createTime;

    public String commentText;

    public String nickname;

    public String icon;
}
