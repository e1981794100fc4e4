package com.pritalia.datas.bean;

/**
 * The signed-in customer, written and read by Gson.
 */
public class User {
}
