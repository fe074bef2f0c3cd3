/*
 * Adds nothing to BaseEntity, so it carries only what BaseEntity defines.
 */
package com.ralteto.lqgk.bean;

public class ChatPictureMessageEntity extends BaseEntity {

}
