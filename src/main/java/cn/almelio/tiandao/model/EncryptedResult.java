/*
 * Plain holder for an encrypted reply, made of a key and content.
 */
package cn.almelio.tiandao.model;

public final class EncryptedResult {
    public String key;
    public String content;
}
