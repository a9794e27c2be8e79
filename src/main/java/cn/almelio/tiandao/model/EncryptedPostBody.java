/*
 * Plain holder for an encrypted request: key, content and client id.
 */
package cn.almelio.tiandao.model;

public final class EncryptedPostBody {
    public String key;
    public String content;
    public String clientId;
}
