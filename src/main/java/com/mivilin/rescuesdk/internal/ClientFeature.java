/*
 * Features a client can report; AudioStreamController handles audio options only when the set
 * passed to its bind contains AUDIO_STREAM.
 */
package com.mivilin.rescuesdk.internal;

public enum ClientFeature {
    LASERPOINTER,
    ACCEPTREDIRECTS,
    BITFIELDS,
    CHAT,
    CONNECTMSGS,
    DRAWMODE,
    FILEXFER,
    JPEG,
    LZFONLY,
    MONITOREX,
    MOUSEWHEEL,
    MSGBOX,
    NOBACKBUFFER,
    NOVISUALEFFECTS,
    PRINTERFONTS,
    PROGRESSIVECHAN,
    QUALITYCTRL,
    QUALITYDIALUP,
    QUALITYSCALE,
    SMALLINITPACKET,
    STRREQSCREEN,
    WANTMOVES,
    WANTMOVESBB,

    ADVANCED_WHITEBOARD,

    FREEZE_MEDIA_STREAM,
    AUDIO_STREAM
}
