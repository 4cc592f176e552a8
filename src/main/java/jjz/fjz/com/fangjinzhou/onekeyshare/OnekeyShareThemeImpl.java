package jjz.fjz.com.fangjinzhou.onekeyshare;

/**
 * The share panel's theme, handed to its pages; the present pages need only the type.
 */
public class OnekeyShareThemeImpl {
}
