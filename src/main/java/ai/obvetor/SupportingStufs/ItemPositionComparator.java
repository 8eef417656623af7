package ai.obvetor.SupportingStufs;

import java.util.Comparator;

/**
 * Sorts pager item info by ascending position. For example, positions 2 and 5 give -3, so 2 comes
 * first.
 */
final class ItemPositionComparator implements Comparator<CustomViewPager.ItemInfo> {

    @Override
    public int compare(CustomViewPager.ItemInfo lhs, CustomViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
