package model;

/**
 * The row layouts of the payment framework's item lists; ItemListAdapter inflates one per value.
 */
public enum ItemLayout {
    defaultLayout,
    noArrowImgLayout,
    switchImgLayout,
    descriptionLayout,
    descriptionLayoutForBackgroundGray,
    blankLayout,
    iconLayout,
    grayLayout,
    iconDescriptionLayout,
    lineLayout,
    defaultAuditLayout,
    gravityEndLayout
}
