/*
 * Plain holder for a comment's text and keys, with a getter and setter per field; all values are
 * strings and start null.
 */
package com.belrimex.FunCar.activity.model;

/**
 * A comment on a route discussion. Api.parseComment fills id and content from the reply to a new
 * comment; the route discussion parsers fill every field for each comment element.
 */
public class CommentModel extends XmlRequestModel {

    /**
     * The new-comment reply supplies only id and content. Code showing that comment must not
     * depend on discussion_id, user_id, nickname or creation_date being set.
     */
    private String id;
    private String discussion_id;
    private String user_id;
    private String nickname;
    private String content;
    /**
     * Kept as the server's text; nothing here parses it.
     */
    private String creation_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiscussion_id() {
        return discussion_id;
    }

    public void setDiscussion_id(String discussion_id) {
        this.discussion_id = discussion_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }
}
