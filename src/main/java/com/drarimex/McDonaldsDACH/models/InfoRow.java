package com.drarimex.McDonaldsDACH.models;

/**
 * A row of the TabSingleton lists; no member of it is read.
 */
public class InfoRow {
}
