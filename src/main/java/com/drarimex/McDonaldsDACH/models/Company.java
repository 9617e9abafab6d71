package com.drarimex.McDonaldsDACH.models;

/**
 * A row of CompaniesTable; no member of it is read.
 */
public class Company {
}
