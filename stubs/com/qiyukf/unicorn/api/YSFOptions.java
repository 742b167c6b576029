/*
 * Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not served by any registry here): its options,
 * written from its callers (MyApplication.options(), Unicorn.init), which set nothing on it.
 */
package com.qiyukf.unicorn.api;

public class YSFOptions {
}
