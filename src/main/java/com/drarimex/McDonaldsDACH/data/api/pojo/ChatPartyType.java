/*
 * Chat participant kinds; transcript parsing matches them by their exact constant name.
 */
package com.drarimex.McDonaldsDACH.data.api.pojo;

public enum ChatPartyType {
    AGENT,
    CLIENT,
    EXTERNAL,
    SUPERVISOR
}
