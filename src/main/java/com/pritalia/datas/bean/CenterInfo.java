package com.pritalia.datas.bean;

/**
 * The center's information, read by Gson from the cached JSON.
 */
public class CenterInfo {
}
