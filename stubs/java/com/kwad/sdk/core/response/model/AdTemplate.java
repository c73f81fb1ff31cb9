// Stand-in for the Kuaishou SDK's AdTemplate: the response an ad carries (request id and its AdInfos), read by reflection.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public long llsid;
    public List<AdInfo> adInfoList = new ArrayList<>();
}
