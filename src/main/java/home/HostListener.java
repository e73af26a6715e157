package home;

import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

/**
 * A tab fragment that opens the pages of its own codes: openGoPage returns true when it took the
 * page.
 */
public interface HostListener {

    boolean isSearchable();

    boolean openGoPage(GoPageModel page);
}
