/*
 * Result payload of settings: advertising image and click URLs, an IP string, a help document URL,
 * device permissions, a cCheckRatio string, two numeric minimums (minTValue and minVariance), and
 * a nested SysEnterpriseConfBean of platform names, texts and logo references. All fields are
 * private, with plain getters and setters, and the class extends DtoBaseResultData for the common
 * result fields. getImage and getUrl are read-only aliases of adImageUrl and adClickUrl, with no
 * setters of their own. Nothing is validated or defaulted here; unset objects stay null and the
 * two doubles stay 0.0.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.utils.domain.PermissionMongodb;

import java.util.List;

public class DtoRunMessageInfo extends DtoBaseResultData {

	/**
	 * 属性 T值最小值
	 */
	private double minTValue;

	/**
	 * Returns the nested platform configuration, or null when the setter has not been called; the
	 * bean is held by reference, so later changes to it show through here.
	 */
	public SysEnterpriseConfBean getSysEnterpriseConf() {
		return sysEnterpriseConf;
	}

	public void setSysEnterpriseConf(SysEnterpriseConfBean sysEnterpriseConf) {
		this.sysEnterpriseConf = sysEnterpriseConf;
	}

	/**
	 * minTValue is a primitive double, so it reads 0.0 until set; no range is enforced.
	 */
	public double getMinTValue() {
		return minTValue;
	}

	public void setMinTValue(double minTValue) {
		this.minTValue = minTValue;
	}

	/**
	 * 属性 adImageUrl 广告图片地址
	 */
	private String adImageUrl;
	/**
	 * 属性 adClickUrl 点击广告跳转地址
	 */
	private String adClickUrl;
	/**
	 * 属性 ip IP地址
	 */
	private String ip;
	/**
	 * 属性 helpDocumentUrl 帮助文档URL
	 */
	private String helpDocumentUrl;
	/**
	 * Device permission entries as passed to the setter; the list is stored, not copied.
	 */
	private List<PermissionMongodb> devicePermissions;
	/**
	 * Kept as a string, not a number, so callers that parse it have to handle null and malformed
	 * text themselves.
	 */
	private String cCheckRatio;
	private SysEnterpriseConfBean sysEnterpriseConf;

	public static class SysEnterpriseConfBean {
		private String platformName;
		private String platformNameShort;
		private String platformEName;
		private String platformENameShort;
		private String platformEIntroduction;
		private String platformECopyright;

		public String getPlatformName() {
			return platformName;
		}

		public void setPlatformName(String platformName) {
			this.platformName = platformName;
		}

		public String getPlatformNameShort() {
			return platformNameShort;
		}

		public String getPlatformEName() {
			return platformEName;
		}

		public void setPlatformEName(String platformEName) {
			this.platformEName = platformEName;
		}

		public String getPlatformENameShort() {
			return platformENameShort;
		}

		public void setPlatformENameShort(String platformENameShort) {
			this.platformENameShort = platformENameShort;
		}

		public String getPlatformEIntroduction() {
			return platformEIntroduction;
		}

		public void setPlatformEIntroduction(String platformEIntroduction) {
			this.platformEIntroduction = platformEIntroduction;
		}

		public String getPlatformECopyright() {
			return platformECopyright;
		}

		public void setPlatformECopyright(String platformECopyright) {
			this.platformECopyright = platformECopyright;
		}

		/**
		 * This short-name setter sits apart from its getter; together they are the only accessors
		 * for platformNameShort.
		 */
		public void setPlatformNameShort(String platformNameShort) {
			this.platformNameShort = platformNameShort;
		}

		public String getPlatformIntroduction() {
			return platformIntroduction;
		}

		public void setPlatformIntroduction(String platformIntroduction) {
			this.platformIntroduction = platformIntroduction;
		}

		public String getPlatformCopyright() {
			return platformCopyright;
		}

		public void setPlatformCopyright(String platformCopyright) {
			this.platformCopyright = platformCopyright;
		}

		/**
		 * platformIntroduction and platformCopyright are the counterparts of platformEIntroduction
		 * and platformECopyright without the E prefix.
		 */
		private String platformIntroduction;
		private String platformCopyright;

		/**
		 * Logo and load-advertisement values are opaque strings here; the bean does not check
		 * their form.
		 */
		private String adminLogo;
		private String adminLogoIco;
		private String pcLogo;
		private String appLogo;
		private String appLoadAdvertise;

		public String getAdminLogo() {
			return adminLogo;
		}

		public void setAdminLogo(String adminLogo) {
			this.adminLogo = adminLogo;
		}

		public String getAdminLogoIco() {
			return adminLogoIco;
		}

		public void setAdminLogoIco(String adminLogoIco) {
			this.adminLogoIco = adminLogoIco;
		}

		public String getPcLogo() {
			return pcLogo;
		}

		public void setPcLogo(String pcLogo) {
			this.pcLogo = pcLogo;
		}

		public String getAppLogo() {
			return appLogo;
		}

		public void setAppLogo(String appLogo) {
			this.appLogo = appLogo;
		}

		public String getAppLoadAdvertise() {
			return appLoadAdvertise;
		}

		public void setAppLoadAdvertise(String appLoadAdvertise) {
			this.appLoadAdvertise = appLoadAdvertise;
		}
	}

	/**
	 * 属性 adImageUrl 广告图片地址
	 */
	public String getAdImageUrl() {
		return adImageUrl;
	}

	/**
	 * Setting adImageUrl also changes what getImage returns, since both read the one field.
	 */
	public void setAdImageUrl(String adImageUrl) {
		this.adImageUrl = adImageUrl;
	}

	/**
	 * 属性 adClickUrl 点击广告跳转地址
	 */
	public String getAdClickUrl() {
		return adClickUrl;
	}

	/**
	 * Likewise, this feeds both getAdClickUrl and getUrl.
	 */
	public void setAdClickUrl(String adClickUrl) {
		this.adClickUrl = adClickUrl;
	}


	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getHelpDocumentUrl() {
		return helpDocumentUrl;
	}

	public void setHelpDocumentUrl(String helpDocumentUrl) {
		this.helpDocumentUrl = helpDocumentUrl;
	}

	public List<PermissionMongodb> getDevicePermissions() {
		return devicePermissions;
	}

	public void setDevicePermissions(List<PermissionMongodb> devicePermissions) {
		this.devicePermissions = devicePermissions;
	}

	/**
	 * The accessor names keep the field's lowercase c after get and set, giving getcCheckRatio and
	 * setcCheckRatio.
	 */
	public String getcCheckRatio() {
		return cCheckRatio;
	}

	public void setcCheckRatio(String cCheckRatio) {
		this.cCheckRatio = cCheckRatio;
	}

	/**
	 * 属性 adImageUrl 广告图片地址
	 */
	public String getImage() {
		// Alias read of adImageUrl; it returns the same value as getAdImageUrl and has no matching
		// setter.
		return adImageUrl;
	}

	/**
	 * 属性 adClickUrl 点击广告跳转地址
	 */
	public String getUrl() {
		// Alias read of adClickUrl; it returns the same value as getAdClickUrl.
		return adClickUrl;
	}


	/**
	 * Declared late in the class; like minTValue, it defaults to 0.0.
	 */
	private double minVariance;

	/**
	 * 属性 minVariance 方差最小值
	 */
	public double getMinVariance() {
		return minVariance;
	}

	public void setMinVariance(double minVariance) {
		this.minVariance = minVariance;
	}
}
