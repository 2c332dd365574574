// Stand-in for the GameAnalytics SDK's ad action type: only the constant OneGAAnalytics uses.
package com.gameanalytics.sdk;

public enum GAAdAction {
    Show
}
