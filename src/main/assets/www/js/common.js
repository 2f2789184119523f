/* 商城页面公共脚本(本地副本) */
var ymh = ymh || {};
ymh.local = true;
