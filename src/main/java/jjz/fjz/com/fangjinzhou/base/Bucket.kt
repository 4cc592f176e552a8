/*
 * Enumerates three storage buckets, each carrying its bucket name string in nameStr.
 */
package jjz.fjz.com.fangjinzhou.base

enum class Bucket(val nameStr: String) {
    avatar("agent-avatar"),
    cert("agent-cert"),
    voucher("ageent-voucher")
}
