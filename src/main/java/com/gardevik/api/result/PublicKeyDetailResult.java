/*
 * Detail response typed to PublicKeyInfo; behaviour comes entirely from AbsDetailResult.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.PublicKeyInfo;

/**
 * 公钥
 */
public class PublicKeyDetailResult extends AbsDetailResult<PublicKeyInfo>{

    private static final long serialVersionUID = -6295857580346748954L;
}
